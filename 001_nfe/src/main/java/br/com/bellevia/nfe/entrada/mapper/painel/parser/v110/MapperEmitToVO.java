/*
 * Maps the issuer tag of a v110 NF-e into an EmitVO, returning null for a null tag.
 * ParserUtil.verificaSeCnpj picks the ID field, and MapperTEnderEmiToVO maps the address. Any
 * exception is logged and rethrown as MapperExportacaoException under "EMIT".
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.EmitVO;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import org.apache.log4j.Logger;

/**
 * Classe para Converter a tag EMIT para EmitVO.
 * 
 *
 */
public final class MapperEmitToVO {

	/**
	 * Log.
	 */
	private static Logger logger = Logger.getLogger(MapperEmitToVO.class.getName());

	/**
	 * Contrutor privado.
	 */
	private MapperEmitToVO() {

	}

	/**
	 * @param emit
	 *            - TAG_EMIT.
	 * @return TAG_EMIT.
	 * @throws MapperExportacaoException
	 *             Em caso de Erro.
	 */
	public static EmitVO mapperEmitToVO(final TNFe.InfNFe.Emit emit) throws MapperExportacaoException {
		try {
			if (emit == null) {
				return null;
			}

			final EmitVO vo = new EmitVO();
			// Exactly one of the two setters runs: CNPJ when verificaSeCnpj accepts the CNPJ
			// value, CPF otherwise.
			if (ParserUtil.verificaSeCnpj(emit.getCNPJ())) {
				vo.setCnpj(emit.getCNPJ());
			} else {
				vo.setCpf(emit.getCPF());
			}
			vo.setCnae(emit.getCNAE());
			// The address mapper may throw its own MapperExportacaoException, which the catch
			// below wraps again.
			vo.setEnderEmit(MapperTEnderEmiToVO.mapperEnderEmitToVO(emit.getEnderEmit()));
			vo.setIe(emit.getIE());
			vo.setIest(emit.getIEST());
			vo.setIm(emit.getIM());
			vo.setxFant(emit.getXFant());
			vo.setxNome(emit.getXNome());
			return vo;
		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("EMIT"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("EMIT"), e);
		}
	}

}
