/*
 * Builds an EmitVO from the Emit element, choosing between CNPJ and CPF and passing the address to
 * MapperTEnderEmiToVO. A failure anywhere, including inside that nested mapper, surfaces as a
 * single MapperExportacaoException tagged EMIT.
 */
package br.com.bellevia.nfe.vo.v200.entrada.mapper;

import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.nf.v200.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.EmitVO;

import org.apache.log4j.Logger;

public final class MapperEmitToVO {
	private static Logger logger = Logger.getLogger(MapperEmitToVO.class.getName());

	private MapperEmitToVO() {
	}

	public static EmitVO mapperEmitToVO(final TNFe.InfNFe.Emit emit) throws MapperExportacaoException {

		try {

			if (emit == null) {
				return null;
			}

			final EmitVO em = new EmitVO();
			// Only one identifier is copied. When ParserUtil.verificaSeCnpj accepts the CNPJ
			// value, that value is stored. Otherwise the CPF is stored and the CNPJ is dropped.
			if (ParserUtil.verificaSeCnpj(emit.getCNPJ())) {
				em.setCnpj(emit.getCNPJ());
			} else {
				em.setCpf(emit.getCPF());
			}
			em.setCnae(emit.getCNAE());
			em.setCrt(emit.getCRT());
			em.setEnderEmit(MapperTEnderEmiToVO.mapperEnderEmitToVO(emit.getEnderEmit()));
			em.setIe(emit.getIE());
			em.setIest(emit.getIEST());
			em.setIm(emit.getIM());
			em.setxFant(emit.getXFant());
			em.setxNome(emit.getXNome());
			return em;

		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("EMIT"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("EMIT"), e);
		}
	}
}
