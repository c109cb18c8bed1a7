package br.com.bellevia.nfe.vo.v110.entrada.mapper;

import br.com.bellevia.nfe.mapper.EnumUtil;
import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.procnfe.v110.binding.TNFe;
import br.com.bellevia.nfe.mapper.procnfe.v110.binding.TVeiculo;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.LacresVO;
import br.com.bellevia.nfe.vo.entrada.TUfVO;
import br.com.bellevia.nfe.vo.entrada.TVeiculoVO;
import br.com.bellevia.nfe.vo.entrada.TranspVO;
import br.com.bellevia.nfe.vo.entrada.VolVO;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Responsavel por mapear o XML para objeto.
 *
 */
public final class MapperTranspToVO {

	/** Objeto utilizado para logar as infomações do sistema. */
	private static Logger logger = Logger.getLogger(MapperTranspToVO.class
			.getName());

	/**
	 * Private constructor; the class only offers static mapping.
	 */
	private MapperTranspToVO() {

	}

	/**
	 * Responsavel por converter a parte da lista de transp a parte do XML para
	 * a parte do VO.
	 * 
	 * @param transp
	 *            - Objeto que representa a parte de transp para o XML.
	 * @return TranspVO - Objeto que representa a parte de transp para o VO.
	 * @throws MapperExportacaoException 
	 */
	public static TranspVO mapperTranspToVO(final TNFe.InfNFe.Transp transp) throws MapperExportacaoException  {
		try {
			// A missing transport block gives null; every child mapper below is then skipped.
			if (transp == null) {
				return null;
			}

			final TranspVO transpVO = new TranspVO();
			transpVO.setModFrete(transp.getModFrete());
			// Trailers and volumes are built as lists that are never null, while the single
			// sub-blocks may be null.
			transpVO.setReboque(mapperTVeiculo(transp));
			transpVO.setRetTransp(MapperRetTranspToVO.mapperRetTranspToVO(transp
					.getRetTransp()));

			transpVO.setTransporta(MapperTransportaToVO
					.mapperTransportaToVO(transp.getTransporta()));
			transpVO.setVeicTransp(MapperTVeiculoToVO.mapperTVeiculoToVO(transp
					.getVeicTransp()));
			// The volumes list keeps the order of the XML.
			transpVO.setVol(mapperVol(transp));

			return transpVO;
		} catch (Exception e) {
			// Any child failure ends up here and is rethrown under "TRANSP", keeping the nested
			// causes.
			logger.error(ParserUtil.msgErroParser("TRANSP"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("TRANSP"), e);
		}
	}

	/**
	 * Responsavel por mapear os Veiculos de reboque do XML para VO.
	 * 
	 * @param transp
	 *            - Objeto que contem a lista de reboques.
	 * @return List of TVeiculoVO.
	 * @throws MapperExportacaoException 
	 */
	private static List<TVeiculoVO> mapperTVeiculo(final TNFe.InfNFe.Transp transp) throws MapperExportacaoException {
		// The list is made before the loop, so no trailers gives an empty list, not null.
		final List<TVeiculoVO> listaRet = new ArrayList<TVeiculoVO>();
		try {
			// getReboque() is used straight away with no null check, so a null list would end in
			// the catch as an exception.
			for (final TVeiculo veic : transp.getReboque()) {

				final TVeiculoVO veicVO = new TVeiculoVO();
				veicVO.setPlaca(veic.getPlaca());
				veicVO.setRntc(veic.getRNTC());
				// This repeats the mapping in MapperTVeiculoToVO; keep the two in step when fields
				// change.
				veicVO.setUf(EnumUtil.convertUF(veic.getUF(), TUfVO.class));

				listaRet.add(veicVO);
			}
			return listaRet;
		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("TVeiculo"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("TVeiculo"),
					e);
		}
	}
 
	/**
	 * Responsaver por mapear a parte de Volumes do XML para o VO.
	 * 
	 * @param transp
	 *            - Objeto que representa a parte de Volumes do XML.
	 * @return List of VolVOs - Lista de Volumes.
	 * @throws MapperExportacaoException 
	 */
	private static List<VolVO> mapperVol(final TNFe.InfNFe.Transp transp)
			throws MapperExportacaoException  {
		// An empty list is returned when there are no volumes.
		final List<VolVO> listaRet = new ArrayList<VolVO>();
		try {
			// getVol() is used without a null check; a null would be caught and rethrown.
			for (final TNFe.InfNFe.Transp.Vol vol : transp.getVol()) {

				final VolVO volVO = new VolVO();

				volVO.setEsp(vol.getEsp());
				// Seals are mapped per volume, so a failure in them is wrapped under "Lacres" and
				// then again by this method.
				volVO.setLacres(mapperLacres(vol));
				volVO.setMarca(vol.getMarca());
				volVO.setnVol(vol.getNVol());
				volVO.setPesoB(vol.getPesoB());
				volVO.setPesoL(vol.getPesoL());
				volVO.setqVol(vol.getQVol());

				listaRet.add(volVO);
			}
			return listaRet;
		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("DUP"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("DUP"), e);
		}
	}
	
	/**
	 * Responsável por exportar os Lacres do XML para o VO.
	 * @param vol - Volume que contem os Lacres.
	 * @return List of LacresVO - Lacres do VO.
	 * @throws MapperExportacaoException
	 */
	private static List<LacresVO> mapperLacres(final TNFe.InfNFe.Transp.Vol vol) throws MapperExportacaoException {
		 
			// Returns an empty list, never null, when the volume has no seals.
			final List<LacresVO> listaRet = new ArrayList<LacresVO>();
			try {
				for (final TNFe.InfNFe.Transp.Vol.Lacres lacre : vol.getLacres()) {

					final LacresVO lacreVO = new LacresVO();
					
					lacreVO.setnLacre(lacre.getNLacre());
					 

					listaRet.add(lacreVO);
				}
				return listaRet;
			} catch (Exception e) {
				logger.error(ParserUtil.msgErroParser("Lacres"), e);
				throw new MapperExportacaoException(ParserUtil.msgErroParser("Lacres"), e);
			}
	}
}
